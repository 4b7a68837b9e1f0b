/*
 * Event kinds, each holding a fixed number from 0 to 2 that getNumber returns through
 * NumberedEnum.
 */
package app.messaging.model;

import encoders.NumberedEnum;

public enum EventType implements NumberedEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);
    
    public final int number;

    private EventType(int value) {
        this.number = value;
    }

    @Override // NumberedEnum
    public final int getNumber() {
        return this.number;
    }
}
