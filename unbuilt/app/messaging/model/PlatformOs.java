/*
 * Platform kinds numbered 0 to 3, with 0 for an unknown one; getNumber returns each constant's
 * number.
 */
package app.messaging.model;

import encoders.NumberedEnum;

public enum PlatformOs implements NumberedEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);
    
    public final int number;

    private PlatformOs(int value) {
        this.number = value;
    }

    @Override // NumberedEnum
    public final int getNumber() {
        return this.number;
    }
}
