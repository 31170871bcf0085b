/*
 * Creates the shared TaskRunner once, when getInstance() first loads this holder.
 */
package com.bramelio.plugin.manager.task;

final class TaskRunnerHolder {
	static TaskRunner instance = new TaskRunner((byte) 0);
}
