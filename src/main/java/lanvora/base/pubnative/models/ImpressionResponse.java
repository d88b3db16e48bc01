package lanvora.base.pubnative.models;

/**
 * Answer to a fired impression: the status string that Network logs.
 */
public class ImpressionResponse {
	/**
	 * This stays null when the answer carries no status.
	 */
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
