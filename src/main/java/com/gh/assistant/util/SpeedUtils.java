/*
 * Formats a download speed given in K/s, and a remaining-time estimate, as display strings.
 */
package com.gh.assistant.util;

public class SpeedUtils {
    /**
     * From 1000 up the value is divided by 1024 and cut to four characters: 1500 gives 1.4648438,
     * shown as "1.46MB/s".
     */
    public static String getSpeed(long kSpeed){
        String speed;
        if(kSpeed>=1000){
            float mSpeed = (float) kSpeed/1024;//K->MB
            String str = String.valueOf(mSpeed);
            if(str.length()>4){
                str=str.substring(0,4);
            }
            speed = str+"MB/s";
        }else {
            speed=kSpeed+"K/s";
        }
        return speed;
    }

    /**
     * Seconds left are the remaining size divided by speed in integer division, then split into
     * hours, minutes and seconds, dropping leading zero units. Example: total 10000, done 1000,
     * speed 2 gives 4500 s, shown as "1时15分0秒".
     */
    public static String getRemainTime(long totalSize,long currentSize,long speed){
        long remainSize = totalSize - currentSize;//剩余文件大小
        String remainTime;//剩余时间
        if(speed!=0){
            remainSize = remainSize/speed;
            int timeH,timeM,timeS;
            timeH = (int) (remainSize/3600);
            remainSize = remainSize-timeH*3600;
            timeM = (int)(remainSize/60);
            timeS = (int)(remainSize-timeM*60);
            if (timeH!=0){
                remainTime = timeH+"时"+timeM+"分"+timeS+"秒";
            }else{
                if(timeM!=0){
                    remainTime = timeM+"分"+timeS+"秒";
                }else{
                    remainTime = timeS+"秒";
                }
            }
        }else {
            remainTime = "0分0秒";
        }
        return remainTime;
    }
}
