/*
 * Bus message carrying a name and a value as public fields; toString puts the value first, then
 * the name, each in single quotes between decoded labels, and closes with a brace.
 */
package app.core.feature.instance;

import app.core.lib.bus.api.dispatch.model.Message;
import app.util.text.crypto.strings.StringCipher;
import app.util.text.crypto.strings.StringDecryptor;

public class NameValueMessage implements Message {
    public String name;
    public String value;

    @Override
    public String toString() {
        return StringDecryptor.SCHEME_PREFIX(new byte[]{}, 99) + value + '\'' + StringCipher.decrypt(new byte[]{}, 161) + name + '\'' + '}';
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }
}
