package com.gh.gamecenter.entity;

import android.graphics.drawable.Drawable;

/**
 * A game package on the device: installed app or apk file, with its name, version, size (bytes)
 * and file path.
 */
public class InstallGameEntity {

    private String packageName;

    private String gameName;

    private String gameVersion;

    /**
     * Size in bytes. It is a long because an apk can be larger than an Int can hold (about 2 GB).
     */
    private long gameSize;

    private String gamePath;

    /**
     * Defaults to 0, so an entry whose status is never set reads as not installed.
     */
    private int installStatus;

    /**
     * The package's icon, held as a Drawable. An entity keeps that drawable alive for as long as
     * the entity lives.
     */
    private Drawable gameBm;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public long getGameSize() {
        return gameSize;
    }

    public void setGameSize(long gameSize) {
        this.gameSize = gameSize;
    }

    public String getGamePath() {
        return gamePath;
    }

    public void setGamePath(String gamePath) {
        this.gamePath = gamePath;
    }

    /**
     * For an apk file: 0 when its app is not installed, 1 when this version is installed, 2 when
     * another version is.
     */
    public int getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(int installStatus) {
        this.installStatus = installStatus;
    }

    public Drawable getGameBm() {
        return gameBm;
    }

    public void setGameBm(Drawable gameBm) {
        this.gameBm = gameBm;
    }
}
