package ad.reward.video;

import ad.view.container.AdSlot;
import ad.view.container.slot.SlotManager;
import ad.view.container.ViewHost;

public class RewardVideoFacade {

    public void attach(AdSlot callback) {
        RewardVideoDriver.getInstance().attach(callback);
        return;
    }


    public void onFinish(AdSlot adSlot, ViewHost viewHost) {
        RewardVideoDriver.getInstance().finish(adSlot, viewHost);
        return;
    }

    public void release(AdSlot callback) {
        if (callback != null) {
            callback.onDestroy();
            SlotManager.getInstance().remove(
                callback.getId()
            );
        }
        return;
    }

    public boolean onError(String... errorMessage) {
        return true;
    }



    public void show(AdSlot callback) {
        callback.onShow();
        return;
    }

    public void detach(AdSlot callback) {
        RewardVideoDriver.getInstance().detach(callback);
        return;
    }
}
