/*
 * Holds one set of channel and ad parameters as public fields with getters and setters, and
 * converts it to and from a flat string map. The map constructor walks each entry and picks the
 * target field by matching the key against fixed keys from a helper call. Number fields are parsed
 * from the map's strings, and any key it does not recognise lands in the extras map. toMap runs
 * the other way: it writes every known field under its key and then copies the extras on top.
 * setResultCode is the only setter with a side effect, since it can replace resultMessage, so the
 * order in which codes and messages are set matters.
 */
package app.pay.order.params;

import com.ads.core.ChannelPlugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class PayParams {
   public int channelId;
   public int adType;
   /**
    * Stored as a float and written back by toMap through String.valueOf, so the default 0.0F
    * becomes "0.0".
    */
   public float channelValue;
   public int typeCode;
   public String TYPE_LIST;
   public String TYPE_CHANNEL;
   public String TYPE_SWITCH;
   public int TYPE_DEFAULT;
   public int SCHEME_PREFIX;
   /**
    * Defaults to -4, which is not one of the codes (-1, -2, -3) that make setResultCode overwrite
    * resultMessage.
    */
   public int resultCode;
   public String resultMessage;
   public String appContext;
   public int TAG_NAME;
   public String defaultToken;
   public float scale;
   /**
    * Receives every entry the map constructor does not recognise, and toMap copies it back out;
    * getExtras hands out this same map, not a copy.
    */
   public HashMap<String, String> extras;
   public String dateType;

   /**
    * Gives every field its default: ints 0, adType and TAG_NAME -1, SCHEME_PREFIX 1, resultCode
    * -4, scale 1.0F, strings "" and an empty extras map. The map constructor repeats this list, so
    * a changed default must be changed in both places.
    */
   public PayParams() {
      this.channelId = 0;
      this.adType = -1;
      this.channelValue = 0.0F;
      this.TYPE_LIST = "";
      this.TAG_NAME = -1;
      this.TYPE_DEFAULT = 0;
      this.TYPE_CHANNEL = "";
      this.SCHEME_PREFIX = 1;
      this.resultCode = -4;
      this.TYPE_SWITCH = "";
      this.resultMessage = "";
      this.appContext = "";
      this.typeCode = 0;
      this.scale = 1.0F;
      this.defaultToken = "";
      this.extras = new HashMap<>();
      this.dateType = "";
   }

   /**
    * Starts from the same defaults as the no-argument constructor, then overrides them from the
    * map. Keys that are absent leave the default in place, and a null map throws
    * NullPointerException when its entry set is read.
    */
   public PayParams(HashMap<String, String> params) {
      this.channelId = 0;
      this.adType = -1;
      this.channelValue = 0.0F;
      this.TYPE_LIST = "";
      this.TAG_NAME = -1;
      this.TYPE_DEFAULT = 0;
      this.TYPE_CHANNEL = "";
      this.SCHEME_PREFIX = 1;
      this.resultCode = -4;
      this.TYPE_SWITCH = "";
      this.resultMessage = "";
      this.appContext = "";
      this.typeCode = 0;
      this.scale = 1.0F;
      this.defaultToken = "";
      this.extras = new HashMap<>();
      this.dateType = "";
      // HashMap iteration order is unspecified, so the setters run in no fixed order. This matters
      // when the map holds both a result code and a message (see setResultCode).
      Iterator<Entry<String, String>> iterator = params.entrySet().iterator();

      while(iterator.hasNext()) {
         Entry<String, String> item = iterator.next();
         String key = item.getKey();
         String value = item.getValue();
         // Entries with a null key or null value are dropped entirely; they neither set a field
         // nor reach extras.
         if (key != null && value != null) {
            // -1 marks "no known key", which later sends the entry to the default branch and into
            // extras.
            byte index = -1;
            // Each hashCode only preselects a candidate; the equals call confirms it. A different
            // key that happens to share one of these hash values keeps index -1 and is stored as
            // an extra instead.
            switch(key.hashCode()) {
            case -1349088399:
               if (key.equals(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 94))) {
                  index = 0;
               }
               break;
            case -1067372129:
               if (key.equals(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 124))) {
                  index = 1;
               }
               break;
            case -934964668:
               if (key.equals(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 15))) {
                  index = 2;
               }
               break;
            case -859355419:
               if (key.equals(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 195))) {
                  index = 3;
               }
               break;
            case -787923275:
               if (key.equals(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 215))) {
                  index = 4;
               }
               break;
            case -787902631:
               if (key.equals(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 190))) {
                  index = 5;
               }
               break;
            case -787406846:
               if (key.equals(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 31))) {
                  index = 6;
               }
               break;
            case -619304987:
               if (key.equals(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 126))) {
                  index = 7;
               }
               break;
            case -516318940:
               if (key.equals(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 73))) {
                  index = 8;
               }
               break;
            case -266011147:
               if (key.equals(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 165))) {
                  index = 9;
               }
               break;
            case 106442723:
               if (key.equals(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 46))) {
                  index = 10;
               }
               break;
            case 273184065:
               if (key.equals(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 196))) {
                  index = 11;
               }
               break;
            case 722137681:
               if (key.equals(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 234))) {
                  index = 12;
               }
               break;
            case 1356282241:
               if (key.equals(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 61))) {
                  index = 13;
               }
               break;
            case 1359712126:
               if (key.equals(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 170))) {
                  index = 14;
               }
            }

            // Dispatches on the index chosen above. Fifteen keys map to setters; adType has no
            // case here and changes only through setFromAd or the public field.
            switch(index) {
            case 0:
               this.setDateType(value);
               break;
            case 1:
               this.setTypeSwitch(value);
               break;
            case 2:
               this.setResultMessage(value);
               break;
            case 3:
               // Integer.parseInt throws NumberFormatException on text such as "12.5" or "", which
               // aborts the whole constructor rather than skipping the entry; "12" gives 12.
               this.setResultCode(Integer.parseInt(value));
               break;
            case 4:
               this.setTypeChannel(value);
               break;
            case 5:
               this.setTypeList(value);
               break;
            case 6:
               // Same parsing rule as above: a non-integer string throws and no object is built.
               this.setChannelId(Integer.parseInt(value));
               break;
            case 7:
               this.setTypeCode(Integer.parseInt(value));
               break;
            case 8:
               // Float.parseFloat accepts "2.5" or "1e3" and throws NumberFormatException on text
               // such as "abc".
               this.setChannelValue(Float.parseFloat(value));
               break;
            case 9:
               this.setDefaultToken(value);
               break;
            case 10:
               this.setTagName(Integer.parseInt(value));
               break;
            case 11:
               // scale defaults to 1.0F and is replaced only when this key is present and parses.
               this.setScale(Float.parseFloat(value));
               break;
            case 12:
               this.setAppContext(value);
               break;
            case 13:
               this.setTypeDefault(Integer.parseInt(value));
               break;
            case 14:
               this.setSchemePrefix(Integer.parseInt(value));
               break;
            default:
               // keys without a dedicated field are kept in the extra map
               this.putExtra(key, value);
            }
         }
      }

   }

   // Flattens the known fields and the extra entries into one map.
   public static HashMap<String, String> toMap(final PayParams source) {
      // Builds the result as an anonymous HashMap subclass whose instance initializer does the
      // puts; it can read source because source is final. A null source throws
      // NullPointerException on the first getter call.
      HashMap<String, String> params = new HashMap<String, String>() {
         {
            // Int fields go through String.valueOf, so SCHEME_PREFIX 1 becomes "1" and the default
            // TAG_NAME becomes "-1".
            String tmp = String.valueOf(source.getSchemePrefix());
            this.put(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 151), tmp);
            tmp = String.valueOf(source.getChannelId());
            this.put(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 135), tmp);
            tmp = String.valueOf(source.getAdType());
            this.put(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 135), tmp);
            tmp = String.valueOf(source.getTagName());
            this.put(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 173), tmp);
            tmp = String.valueOf(source.getTypeDefault());
            this.put(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 118), tmp);
            // getTypeChannel returns a String, so this resolves to String.valueOf(Object): a null
            // TYPE_CHANNEL is written as the four-letter text "null", not as a null value.
            tmp = String.valueOf(source.getTypeChannel());
            this.put(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 1), tmp);
            // Put as is with no conversion, so a null TYPE_LIST (setTypeList accepts null) becomes
            // a null value in the map, which HashMap allows.
            tmp = source.getTypeList();
            this.put(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 155), tmp);
            tmp = String.valueOf(source.getResultCode());
            this.put(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 194), tmp);
            // setTypeSwitch maps null to "", so this value is never null unless the public field
            // was assigned directly.
            tmp = source.getTypeSwitch();
            this.put(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 145), tmp);
            // Same String.valueOf(Object) path as TYPE_CHANNEL. setResultMessage already turns
            // null into "", so "null" appears only if the field was assigned null directly.
            tmp = String.valueOf(source.getResultMessage());
            this.put(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 45), tmp);
            tmp = source.getAppContext();
            this.put(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 122), tmp);
            tmp = String.valueOf(source.getTypeCode());
            this.put(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 184), tmp);
            tmp = String.valueOf(source.getChannelValue());
            this.put(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 11), tmp);
            // The default scale of 1.0F is written as "1.0", which Float.parseFloat reads back as
            // 1.0F.
            tmp = String.valueOf(source.getScale());
            this.put(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 191), tmp);
            // defaultToken and dateType are put without conversion, so a null stored through their
            // setters shows up as a null value.
            tmp = source.getDefaultToken();
            this.put(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 187), tmp);
            tmp = source.getDateType();
            this.put(u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 197), tmp);
         }
      };
      // Extras are copied after the known fields, so an extra whose key equals a known key
      // overwrites that field's value in the result.
      Iterator<Entry<String, String>> iterator = source.getExtras().entrySet().iterator();

      while(iterator.hasNext()) {
         Entry<String, String> item = iterator.next();
         String key = item.getKey();
         String value = item.getValue();
         // Skips null or empty keys and null values. The constructor never stores these, but
         // putExtra or direct edits through getExtras can.
         if (key != null && !key.equals("") && value != null) {
            params.put(key, value);
         }
      }

      return params;
   }

   /**
    * Writes TYPE_DEFAULT; the parameter name differs from the field it sets.
    */
   public void setTypeDefault(int defaultFallBack) {
      this.TYPE_DEFAULT = defaultFallBack;
   }

   public String getDateType() {
      return this.dateType;
   }

   public String getDefaultToken() {
      return this.defaultToken;
   }

   public int getResultCode() {
      return this.resultCode;
   }

   public float getScale() {
      return this.scale;
   }

   /**
    * Stores null as given; unlike setTypeSwitch it does no null-to-empty conversion.
    */
   public void setDateType(String dateType) {
      this.dateType = dateType;
   }

   public void setScale(float scale) {
      this.scale = scale;
   }

   /**
    * Overwrites any earlier value under the same key. Direct calls may add null keys or values,
    * which toMap later drops.
    */
   public void putExtra(String key, String value) {
      this.extras.put(key, value);
   }

   public int getTagName() {
      return this.TAG_NAME;
   }

   /**
    * Accepts null, and toMap then puts that null under its key.
    */
   public void setDefaultToken(String defaultToken) {
      this.defaultToken = defaultToken;
   }

   public String getTypeChannel() {
      return this.TYPE_CHANNEL;
   }

   /**
    * Copies channelId and adType from the plugin; this is the only method here that sets adType. A
    * null helper throws NullPointerException before either field changes.
    */
   public void setFromAd(ChannelPlugin helper) {
      this.channelId = helper.getChannelId();
      this.adType = helper.getAdType();
   }

   public String getTypeSwitch() {
      return this.TYPE_SWITCH;
   }

   public void setTypeSwitch(String typeSwitch) {
      // Normalises null to "", so getTypeSwitch returns null only if the public field was assigned
      // directly.
      this.TYPE_SWITCH = null == typeSwitch ? "" : typeSwitch;
   }

   /**
    * No null check, so a null argument is stored and later appears as "null" in toMap's output.
    */
   public void setTypeChannel(String TYPE_CHANNEL) {
      this.TYPE_CHANNEL = TYPE_CHANNEL;
   }

   public void setChannelId(int channelId) {
      this.channelId = channelId;
   }

   /**
    * Stores null as given, unlike the normalising setters.
    */
   public void setTypeList(String TYPE_LIST) {
      this.TYPE_LIST = TYPE_LIST;
   }

   public void setChannelValue(float channelValue) {
      this.channelValue = channelValue;
   }

   public int getTypeCode() {
      return this.typeCode;
   }

   public int getChannelId() {
      return this.channelId;
   }

   public void setTypeCode(int typeCode) {
      this.typeCode = typeCode;
   }

   public float getChannelValue() {
      return this.channelValue;
   }

   public int getAdType() {
      return this.adType;
   }

   public String getTypeList() {
      return this.TYPE_LIST;
   }

   /**
    * Returns the live map, so callers that modify it change this object's extras and what toMap
    * emits.
    */
   public HashMap<String, String> getExtras() {
      return this.extras;
   }

   public void setSchemePrefix(int schemePrefix) {
      this.SCHEME_PREFIX = schemePrefix;
   }

   /**
    * Normalises null to "", so getAppContext returns null only if the public field was assigned
    * directly.
    */
   public void setAppContext(String appContext) {
      this.appContext = null == appContext ? "" : appContext;
   }

   // Also updates resultMessage for the special codes -1, -2 and -3.
   public void setResultCode(int resultCode) {
      // Any code other than -1, -2 or -3 leaves resultMessage as it was. When the map constructor
      // sees both the code and the message keys, the result depends on iteration order. For
      // example, with code "-2" and message "x": if the message is applied first, the code
      // replaces it; if the code comes first, "x" wins.
      this.resultCode = resultCode;
      if (resultCode == -1) {
         this.resultMessage = u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 1);
      } else if (resultCode == -2) {
         this.resultMessage = u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.襵襵聰欚聰(new byte[]{}, 195);
      } else if (resultCode == -3) {
         this.resultMessage = u6b1au7e92u7e92u6b1au8975.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a.u8975u8975u8070u6b1au8070.u8975u8975u8070u6b1au8070.u6b1au77d8u6b1au7e92u6b1au77d8u6b1au8070u8070u6b1a_2.襵襵聰欚聰(new byte[]{}, 164);
      }

   }

   public String getAppContext() {
      return this.appContext;
   }

   /**
    * Normalises null to "". Calling this after setResultCode always keeps the given message, even
    * for the special codes.
    */
   public void setResultMessage(String resultMessage) {
      this.resultMessage = null == resultMessage ? "" : resultMessage;
   }

   public int getTypeDefault() {
      return this.TYPE_DEFAULT;
   }

   public String getResultMessage() {
      return this.resultMessage;
   }

   public int getSchemePrefix() {
      return this.SCHEME_PREFIX;
   }

   /**
    * Stores TAG_NAME as given; its default is -1, and toMap writes it back with String.valueOf.
    */
   public void setTagName(int TAG_NAME) {
      this.TAG_NAME = TAG_NAME;
   }
}
