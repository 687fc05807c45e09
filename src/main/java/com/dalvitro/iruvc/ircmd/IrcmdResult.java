package com.dalvitro.iruvc.ircmd;

/** Return codes of the IRCMD calls; every error is negative. */
public enum IrcmdResult {
    IRCMD_SUCCESS(0), IRCMD_ERROR_PARAM(-1), IRCMD_UNSUPPORTED_CMD(-2);

    private final int value;

    IrcmdResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
