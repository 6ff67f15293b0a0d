// Stand-in for the PIN pad library's listener (the library is not served): told of each change and of the completed PIN.
package com.andrognito.pinlockview;

public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
