/* Stand-in for the Talos engine's container type and its state listener. */
package com.baidu.talos.view;

public interface Container {

    interface StateListener {
    }
}
