/*
 * Gson target for a response holding two lists of on-demand items, read from the JSON keys
 * onDemandFamous and onDemandLatest by field name; a missing key leaves its list null.
 */
package nova.sports.network.parser.web_tv.demand;

import java.util.List;

public class WebTvOnDemandParser {
	public List<WebTvOnDemand> onDemandFamous;

	public List<WebTvOnDemand> onDemandLatest;

	public void setOnDemandFamous(List<WebTvOnDemand> onDemandFamous) {
		this.onDemandFamous = onDemandFamous;
	}

	public void setOnDemandLatest(List<WebTvOnDemand> onDemandLatest) {
		this.onDemandLatest = onDemandLatest;
	}

	public List<WebTvOnDemand> getOnDemandFamous() {
		return onDemandFamous;
	}

	public List<WebTvOnDemand> getOnDemandLatest() {
		return onDemandLatest;
	}

}
