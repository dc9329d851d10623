// Stand-in for the e-book reader host's application object.
package org.geometerplus.zlibrary.core.application;

public abstract class ZLApplication {
}
