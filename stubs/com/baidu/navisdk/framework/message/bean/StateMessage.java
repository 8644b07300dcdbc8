/* Stand-in for the navigation SDK's state message: a navigation state posted on the message bus. */
package com.baidu.navisdk.framework.message.bean;

public class StateMessage {

    public enum State { START, END }

    public State state;

    public StateMessage(State state) {
        this.state = state;
    }
}
