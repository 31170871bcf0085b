/*
 * Creates the shared RequestFormBuilder once, when getInstance() first loads this holder.
 */
package com.bramelio.plugin.manager.request;

final class RequestFormBuilderHolder {
	static RequestFormBuilder instance = new RequestFormBuilder((byte) 0);
}
