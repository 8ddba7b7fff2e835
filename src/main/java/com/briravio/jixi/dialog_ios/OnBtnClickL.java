/*
 * Callback with no arguments, for reacting to a button click.
 */
package com.briravio.jixi.dialog_ios;

public interface OnBtnClickL {
    void onBtnClick();
}
