/*
 * Runs on the TaskExecutor and requests sound details one at a time: default sounds first as type
 * 1, then defined sounds as type 2. Before each request it takes the downloader's single fair
 * permit, which the previous request releases when it completes. The request flagged last is the
 * final defined sound, or the final default sound when there are no defined sounds. If both lists
 * are empty, nothing is flagged. Once cancelled is set, both loops stop.
 */
package com.torlatec.audio.viewauto.cache;

import com.torlatec.audio.bean.BaseBean;
import com.torlatec.audio.bean.HomeData;

import java.util.List;
import java.util.concurrent.TimeUnit;

class SoundDownloadTask implements Runnable {
    final HomeDataCallback owner;
    final BaseBean<HomeData> response;

    SoundDownloadTask(HomeDataCallback owner, BaseBean<HomeData> response) {
        this.owner = owner;
        this.response = response;
    }

    /**
     * HomeDataCallback checks that the data and its sound list are non-null before it queues this
     * task.
     */
    @Override
    public void run() {
        // 遍历所有内置音效并请求详细数据
        List<HomeData.SoundListBean> soundList = response.getData().getSoundList();
        for (int i = 0; i < soundList.size(); i++) {
            if (!owner.downloader.cancelled) {
                try {
                    int soundId = soundList.get(i).getId();
                    // Waits for the permit, 2 s at a time, until the previous request is done
                    // or a failed one has stopped the downloads.
                    boolean acquired = false;
                    // If cancelled is set while waiting, acquired stays false and this sound is
                    // skipped. The next iteration's cancelled check then breaks the loop.
                    while (!acquired && !owner.downloader.cancelled) {
                        acquired = owner.downloader.downloadPermits.tryAcquire(2000,
                                TimeUnit.MILLISECONDS);
                    }
                    if (acquired) {
                        // 最后一个内置音效且没有自定义音效时，作为最后一次下载
                        if (i == soundList.size() - 1 &&
                                (response.getData().getDefinedList() == null ||
                                response.getData().getDefinedList().size() == 0)) {
                            owner.downloader.downloadSound(owner.context, owner.deviceType, soundId, 1, i, true);
                        } else {
                            owner.downloader.downloadSound(owner.context, owner.deviceType, soundId, 1, i, false);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // The failed download has reported false: request nothing more.
                break;
            }
        }
        // 遍历所有自定义音效并请求详细数据
        List<HomeData.DefinedListBean> definedList = response.getData().getDefinedList();
        // A null defined list skips this loop. The positions passed here start again at 0.
        for (int j = 0; definedList != null && j < definedList.size(); j++) {
            if (!owner.downloader.cancelled) {
                try {
                    int soundId = definedList.get(j).getId();
                    boolean acquired = false;
                    while (!acquired && !owner.downloader.cancelled) {
                        acquired = owner.downloader.downloadPermits.tryAcquire(2000,
                                TimeUnit.MILLISECONDS);
                    }
                    if (acquired) {
                        // For example, with 3 default sounds and 2 defined sounds, no default
                        // request is flagged and the defined sound at j = 1 is flagged last.
                        if (j == definedList.size() - 1) {
                            owner.downloader.downloadSound(owner.context, owner.deviceType, soundId, 2, j, true);
                        } else {
                            owner.downloader.downloadSound(owner.context, owner.deviceType, soundId, 2, j, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }
        }
    }
}
