/*
 * Stand-in for the JPush SDK: the alias/tag result callback type.
 * The stand-in JPushInterface reaches no push server, so it never calls it.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
