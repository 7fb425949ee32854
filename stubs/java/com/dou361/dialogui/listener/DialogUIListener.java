// Stand-in for DialogUI's DialogUIListener (com.dou361.dialogui, not served): the two buttons of an alert.
package com.dou361.dialogui.listener;

public interface DialogUIListener {
    void onPositive();

    void onNegative();
}
