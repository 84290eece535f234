package ad.core.slot.base;

/** Settings of one showing of a rewarded video. */
public class AdParams {
}
