package com.galmenix.android.sdk.module.video.multi.listener;

/**
 * Receives the signalling commands of a multi-party call (SignallingEventHandler is the sender).
 */
public interface OnMultiChatController {
    void onControlCommand(ControlEvent event);

    enum State {
        OTHER_CLIENT,
        JOIN,
        BUSY,
        TRANSFER,
        START_NOTIFY_RECEIVED,
        CANCEL,
    }

    class ControlEvent {
        public State state;
        /**
         * The signalling channel the event came on.
         */
        public String signallingChannelId;
        /**
         * The AV chat id carried in the call's custom info.
         */
        public long callChannelId;
        public String orderId;
        /**
         * The account that sent the event.
         */
        public String fromAccountId;
        /**
         * For TRANSFER: the uuid of the doctor the call is transferred to.
         */
        public long doctorUuid;

        public ControlEvent(State state) {
            this.state = state;
        }
    }
}
