package com.appodeal.sdk;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int adAttributionBackgroundColor = 2130903076;

    public static final int adAttributionTextColor = 2130903077;

    public static final int adAttributionViewId = 2130903078;

    public static final int adChoicePosition = 2130903079;

    public static final int callToActionTextSizeSp = 2130903184;

    public static final int callToActionViewId = 2130903185;

    public static final int descriptionViewId = 2130903270;

    public static final int descriptionViewTextSizeSp = 2130903271;

    public static final int iconViewId = 2130903357;

    public static final int iconViewSizeDp = 2130903358;

    public static final int mediaViewId = 2130903478;

    public static final int ratingViewId = 2130903580;

    public static final int titleViewId = 2130903741;

    public static final int titleViewTextSizeSp = 2130903742;

    private attr() {
    }
  }

  public static final class drawable {
    public static final int apd_ad_choice_preview;

    public static final int apd_icon_preview;

    public static final int apd_media_preview;

    static {
      apd_ad_choice_preview = 2131165326;
      apd_icon_preview = 2131165330;
      apd_media_preview = 2131165331;
    }

    private drawable() {
    }
  }

  public static final class id {
    public static final int end_bottom = 2131296582;

    public static final int end_top = 2131296585;

    public static final int start_bottom = 2131297162;

    public static final int start_top = 2131297163;

    private id() {
    }
  }

  public static final class styleable {
    public static final int NativeAdViewTemplate_adAttributionBackgroundColor;

    public static final int NativeAdViewTemplate_adAttributionTextColor;

    public static final int NativeAdViewTemplate_callToActionTextSizeSp;

    public static final int NativeAdViewTemplate_descriptionViewTextSizeSp;

    public static final int NativeAdViewTemplate_iconViewSizeDp;

    public static final int NativeAdViewTemplate_titleViewTextSizeSp;

    public static final int NativeAdView_adAttributionViewId;

    public static final int NativeAdView_adChoicePosition;

    public static final int NativeAdView_callToActionViewId;

    public static final int NativeAdView_descriptionViewId;

    public static final int NativeAdView_iconViewId;

    public static final int NativeAdView_mediaViewId;

    public static final int NativeAdView_ratingViewId;

    public static final int NativeAdView_titleViewId;

    public static final int[] NativeAdView;

    public static final int[] NativeAdViewTemplate;

    static {
      NativeAdViewTemplate_adAttributionBackgroundColor = 0;
      NativeAdViewTemplate_adAttributionTextColor = 1;
      NativeAdViewTemplate_callToActionTextSizeSp = 2;
      NativeAdViewTemplate_descriptionViewTextSizeSp = 3;
      NativeAdViewTemplate_iconViewSizeDp = 4;
      NativeAdViewTemplate_titleViewTextSizeSp = 5;
      NativeAdView_adAttributionViewId = 0;
      NativeAdView_adChoicePosition = 1;
      NativeAdView_callToActionViewId = 2;
      NativeAdView_descriptionViewId = 3;
      NativeAdView_iconViewId = 4;
      NativeAdView_mediaViewId = 5;
      NativeAdView_ratingViewId = 6;
      NativeAdView_titleViewId = 7;
      NativeAdView = new int[] {
        2130903078, 2130903079, 2130903185, 2130903270, 2130903357, 2130903478, 2130903580, 2130903741 };
      NativeAdViewTemplate = new int[] {
        2130903076, 2130903077, 2130903184, 2130903271, 2130903358, 2130903742 };
    }

    private styleable() {
    }
  }
}
