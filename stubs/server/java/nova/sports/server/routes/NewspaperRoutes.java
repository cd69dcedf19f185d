// Backend stand-in for tests and the start command (the app's servers can't be had): newspaper front pages. Newspapers/
// answers the papers data/newspapers.json holds for the day of ?date= (epoch seconds), each with its front and back page.
package nova.sports.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import nova.sports.server.BackendServer;
import nova.sports.server.Response;

public final class NewspaperRoutes implements Routes {
    @Override
    public void register(BackendServer server) {
        server.route("newspapers", request -> {
            LocalDate day = GuideRoutes.day(request);
            JsonArray papers = new JsonArray();
            for (JsonElement item : GuideRoutes.held("newspapers", day)) {
                JsonObject paper = item.getAsJsonObject().deepCopy();
                paper.addProperty("date", GuideRoutes.at(day, "00:00"));
                papers.add(paper);
            }
            JsonObject answer = new JsonObject();
            answer.add("newspapers", papers);
            return Response.json(answer);
        });
    }
}
