// Stand-in for the ad service SDK's download part, which is not in this tree: no downloads are made.
package com.welvefen.download;

public class DownloadItem {
	public int id;
	public String title;
	public String fileName;
}
