package com.zensato.agent;

public final class R {
  private R() {}

  public static final class bool {
    private bool() {}

	public static int enableNotification=0x7f040002;
  }

  public static final class color {
    private color() {}

	public static int backgroundColor=0x7f05001d;
	public static int colorPrimary=0x7f05002a;
	public static int colorPrimaryDark=0x7f05002b;
	public static int navigationColor=0x7f05004d;
	public static int navigationColorDark=0x7f05004e;
	public static int navigationDividerColor=0x7f05004f;
	public static int navigationDividerColorDark=0x7f050050;
	public static int shortcut_background=0x7f050061;
  }

  public static final class drawable {
    private drawable() {}

	public static int ic_notification_icon=0x7f07006c;
	public static int splash=0x7f070079;
  }

  public static final class integer {
    private integer() {}

	public static int splashScreenFadeOutDuration=0x7f090005;
  }

  public static final class mipmap {
    private mipmap() {}

	public static int ic_launcher=0x7f0c0000;
	public static int ic_launcher_round=0x7f0c0001;
	public static int ic_maskable=0x7f0c0002;
  }

  public static final class raw {
    private raw() {}

	public static int web_app_manifest=0x7f0d0001;
  }

  public static final class string {
    private string() {}

	public static int appName=0x7f0e001c;
	public static int fallbackType=0x7f0e002f;
	public static int gcm_defaultSenderId=0x7f0e0031;
	public static int generatorApp=0x7f0e0032;
	public static int google_api_key=0x7f0e0033;
	public static int google_app_id=0x7f0e0034;
	public static int google_crash_reporting_api_key=0x7f0e0035;
	public static int google_storage_bucket=0x7f0e0036;
	public static int hostName=0x7f0e0037;
	public static int launchUrl=0x7f0e0038;
	public static int launcherName=0x7f0e0039;
	public static int orientation=0x7f0e003a;
	public static int project_id=0x7f0e003b;
	public static int providerAuthority=0x7f0e003c;
	public static int webManifestUrl=0x7f0e003f;
  }

  public static final class style {
    private style() {}

	public static int AppTheme=0x7f0f0005;
  }

  public static final class xml {
    private xml() {}

	public static int file_provider_paths=0x7f110000;
	public static int filepaths=0x7f110001;
	public static int shortcuts=0x7f110002;
  }
}
