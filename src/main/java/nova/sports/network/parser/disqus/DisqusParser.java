/*
 * Pairs a numeric response code with a list of Disqus count records. The code field is annotated,
 * while response carries no annotation, so Gson would match it by the field name response.
 */
package nova.sports.network.parser.disqus;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DisqusParser {

    @SerializedName("code")
    private long code;

    private List<Disqus> response;


    public long getCode()
    {
        return code;
    }

    public void setCode(long code)
    {
        this.code=code;
    }

    public void setResponse(List<Disqus> response)
    {
        this.response=response;
    }

    public List<Disqus> getResponse()
    {
        return response;
    }

}
