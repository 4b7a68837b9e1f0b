/*
 * Message kinds, each holding a fixed number from 0 to 3 that getNumber reports through
 * NumberedEnum.
 */
package app.messaging.model;

import encoders.NumberedEnum;

public enum MessageType implements NumberedEnum {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);
    
    public final int number;

    private MessageType(int value) {
        this.number = value;
    }

    @Override // NumberedEnum
    public final int getNumber() {
        return this.number;
    }
}
