package ad.view.container.ad;

/** What the ad layer keeps of one ad; the slot is one. */
public class AdRecord {
}
