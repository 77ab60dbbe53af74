package com.dordelix.free.remote2;

import android.service.wallpaper.WallpaperService;

public class GoIt extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    class WallpaperEngine extends Engine {

        public WallpaperEngine() {
        }
    }
}
