// Stand-in for the ad service SDK's download part, which is not in this tree: no downloads are made.
package com.welvefen.download;

public final class Slot {
	public int taskId;
	public int finished;
	public int size;
	public int slotIndex;
}
