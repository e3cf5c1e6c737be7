/* Stand-in for XUI's DialogAction (com.xuexiang.xui), which no registry serves. */
package com.xuexiang.xui.widget.dialog.materialdialog;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
