// Stand-in for com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean of the SuspensionIndexBar
// library (not served here): only the members the project overrides.
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean {

    /** The text the index letter is taken from. */
    public abstract String getTarget();

    /** Whether the target still has to be turned into pinyin to find its letter. */
    public boolean isNeedToPinyin() {
        return true;
    }

    /** Whether the item shows the floating letter header. */
    public boolean isShowSuspension() {
        return true;
    }
}
