package com.garvalio.se;

/**
 * Outcome of the engine's authorisation: success, or an error.
 */
public interface EVSEProcessListener {
    void onGetProcessFail(EVSEErrorDefine error);

    void onGetOauthSuccess();
}
