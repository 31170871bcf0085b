/* Stand-in (JPush push SDK, third-party): the answer to an alias or tag call; code 0 is success. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
