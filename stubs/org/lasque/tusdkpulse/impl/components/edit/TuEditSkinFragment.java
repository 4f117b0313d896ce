/*
 * Stand-in for the photo SDK's skin tool of the all-in-one editor: a plain editor that shows
 * the picture with back and save.
 */
package org.lasque.tusdkpulse.impl.components.edit;

import org.lasque.tusdkpulse.modules.components.TuSdkComponent.TuSdkComponentErrorListener;

public class TuEditSkinFragment extends TuEditFragment<TuSdkComponentErrorListener> {
}
