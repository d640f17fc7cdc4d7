// Stand-in for com.zhouwei.mzbanner.holder.MZHolderCreator (MZBannerView library, not served): hands
// the banner a new holder for each page. Written from the app's calls only.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
