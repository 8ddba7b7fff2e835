// Stand-in for NiceDialog's ViewConvertListener (com.shehuan.nicedialog, not served here): the callback
// that wires up the dialog's views once its layout is inflated. (The library's one is also Parcelable so
// it survives re-creation; the app does not rely on that.)
package com.shehuan.nicedialog;

public abstract class ViewConvertListener {

    protected abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
