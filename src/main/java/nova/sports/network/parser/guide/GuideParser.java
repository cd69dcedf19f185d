/*
 * Wraps the list of Guide entries in a public field, tvGuide, that also has a setter and a getter
 * sharing the same reference.
 */
package nova.sports.network.parser.guide;

import java.util.List;

public class GuideParser {
    public List<Guide> tvGuide;


    public void setTvGuide(List<Guide> tvGuide){
        this.tvGuide=tvGuide;
    }

    public List<Guide> getTvGuide(){
        return tvGuide;
    }
}
