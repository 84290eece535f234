package ad.reward.video;

import ad.view.container.AdSlot;
import ad.view.container.slot.SlotManager;
import ad.view.container.ViewHost;

public class FinishCallback {

    public void attach(AdSlot callback) {
        AdInfo.getInstance().attach(callback);
        return;
    }


    public void onFinish(AdSlot adSlot, ViewHost viewHost) {
        AdInfo.getInstance().finish(adSlot, viewHost);
        return;
    }

    public void release(AdSlot callback) {
        if (callback != null) {
            callback.destroy();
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
        callback.show();
        return;
    }

    public void detach(AdSlot callback) {
        AdInfo.getInstance().detach(callback);
        return;
    }
}
