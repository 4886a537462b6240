package com.galmenix.android.sdk.module.video.multi.viewModel;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Accounts that are in the room and accounts that have left it. Saved with the chat state.
 */
public class RoomMembers implements Serializable {
    private static final long serialVersionUID = 1L;

    private final HashSet<String> joined = new HashSet<>();
    private final HashSet<String> leaved = new HashSet<>();

    /**
     * A rejoining account no longer counts as left.
     */
    public void join(String account) {
        joined.add(account);
        leaved.remove(account);
    }

    public void leave(String account) {
        joined.remove(account);
        leaved.add(account);
    }

    /**
     * Whether the account is in the room now.
     */
    public boolean find(String account) {
        return joined.contains(account);
    }

    /**
     * Whether the account was in the room and has left it.
     */
    public boolean isLeaved(String account) {
        return leaved.contains(account);
    }
}
