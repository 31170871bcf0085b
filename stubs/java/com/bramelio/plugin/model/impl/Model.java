/* Stand-in (pay plug-in, third-party): the data a task works on. */
package com.bramelio.plugin.model.impl;

public class Model {
}
