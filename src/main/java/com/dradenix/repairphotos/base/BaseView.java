package com.dradenix.repairphotos.base;

/**
 * What every MVP view offers its presenter: a message for the user and an error state.
 */
public interface BaseView {
    void showMsg(String msg);

    void stateError();
}
