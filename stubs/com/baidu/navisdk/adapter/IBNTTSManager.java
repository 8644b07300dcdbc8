/*
 * Stand-in for the Baidu navigation SDK's IBNTTSManager: the voice engine's initialisation.
 */
package com.baidu.navisdk.adapter;

import com.baidu.navisdk.adapter.struct.BNTTsInitConfig;

public interface IBNTTSManager {
    void initTTS(BNTTsInitConfig config);
}
