package sdk.lib.pay;

import app.config.loader.WatchTicker;

/** The tick that runs while the channel is signed in. */
public class Call extends WatchTicker {
}
