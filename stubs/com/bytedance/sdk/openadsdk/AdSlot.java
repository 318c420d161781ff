// Stand-in for the CSJ ad SDK placement request (com.bytedance.sdk.openadsdk.AdSlot): keeps what the
// stand-in ads use (ad count and reward); the other options have no effect.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    private final int adCount;
    private final String rewardName;
    private final int rewardAmount;

    private AdSlot(Builder builder) {
        adCount = builder.adCount;
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public static final class Builder {
        private int adCount = 1;
        private String rewardName;
        private int rewardAmount;

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        /**
         * The code id is dropped here, while the real SDK keeps it and uses it to choose which ad
         * placement to load.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setNativeAdType(int type) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
