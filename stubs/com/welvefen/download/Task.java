// Stand-in for the ad service SDK's download part, which is not in this tree: no downloads are made.
package com.welvefen.download;

public final class Task extends DownloadItem {
	public int taskId;
	public String url;
	public String fileAddress;
	public String downloaded;
	public String total;
	public String level;
	public String taskType;
	public String verifyCode;
	public String verifyAddress;
	public int finishedSize;
	public int totalSize;
	public int priority;
}
