package com.jaltatix.entity;

/**
 * The update description that VersionParser reads from the server's XML, one field per element.
 * model, display and imei (comma lists) and localVersion and childVersionType (above 0) limit the
 * devices it is for. An element the XML leaves out keeps its default: no limit, prompted, with the
 * download dialog, not forced, hidden or downloaded unasked.
 */
public class ServerVersion {
	private int version;
	private String name;
	private String url;
	private String title;
	private String info;
	private boolean force;
	private String imei;
	private String model;
	private String display;
	private boolean hidden;
	private int localVersion;
	private boolean prompt = true;
	private boolean autoDownload;
	private boolean showDownloadDialog = true;
	private int childVersionType;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public boolean isForce() {
		return force;
	}

	public void setForce(boolean force) {
		this.force = force;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public int getLocalVersion() {
		return localVersion;
	}

	public void setLocalVersion(int localVersion) {
		this.localVersion = localVersion;
	}

	public boolean isPrompt() {
		return prompt;
	}

	public void setPrompt(boolean prompt) {
		this.prompt = prompt;
	}

	public boolean isAutoDownload() {
		return autoDownload;
	}

	public void setAutoDownload(boolean autoDownload) {
		this.autoDownload = autoDownload;
	}

	public boolean isShowDownloadDialog() {
		return showDownloadDialog;
	}

	public void setShowDownloadDialog(boolean showDownloadDialog) {
		this.showDownloadDialog = showDownloadDialog;
	}

	public int getChildVersionType() {
		return childVersionType;
	}

	public void setChildVersionType(int childVersionType) {
		this.childVersionType = childVersionType;
	}
}
