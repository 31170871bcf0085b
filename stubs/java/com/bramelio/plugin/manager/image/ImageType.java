/* Stand-in (pay plug-in, third-party): the kinds of image asset the plug-in packs. */
package com.bramelio.plugin.manager.image;

public enum ImageType {
	PNG,
	NINE_PNG
}
