// Backend stand-in for tests and the start command (the app's servers can't be had): TV guide. Both guide paths answer
// the programmes data/guide.json holds for the day of ?date= (epoch seconds, local time; today when absent).
package nova.sports.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import nova.sports.server.BackendServer;
import nova.sports.server.Data;
import nova.sports.server.Request;
import nova.sports.server.Response;

public final class GuideRoutes implements Routes {
    @Override
    public void register(BackendServer server) {
        server.route("mobile/tvguide/sports", GuideRoutes::guide);
        server.route("mobile/tvguide", GuideRoutes::guide);
    }

    private static Response guide(Request request) {
        LocalDate day = day(request);
        JsonArray programmes = new JsonArray();
        for (JsonElement item : held("guide", day)) {
            JsonObject programme = item.getAsJsonObject().deepCopy();
            long starts = at(day, programme.remove("time").getAsString());
            programme.addProperty("date", starts);
            programme.addProperty("dateStarts", starts);
            programmes.add(programme);
        }
        JsonObject answer = new JsonObject();
        answer.add("tvGuide", programmes);
        return Response.json(answer);
    }

    /** The local day of the request's ?date= (epoch seconds), today when it has none. */
    static LocalDate day(Request request) {
        String date = request.param("date");
        return date == null || date.isEmpty() ? LocalDate.now()
                : Instant.ofEpochSecond(Long.parseLong(date.trim())).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** What data/<name>.json holds under "days" for that day, keyed by its offset from today ("0", "-1", "1"...). */
    static JsonArray held(String name, LocalDate day) {
        JsonElement items = Data.object(name).getAsJsonObject("days").get(String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), day)));
        return items == null ? new JsonArray() : items.getAsJsonArray();
    }

    /** Epoch seconds of the day at a local "HH:mm". */
    static long at(LocalDate day, String time) {
        return day.atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toEpochSecond();
    }
}
