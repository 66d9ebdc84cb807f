/*
 * Builds an Android ACTION_SEND chooser with a text line and, when possible, a PNG of a texture
 * written to external storage. The result comes back to the activity under the given request code.
 * ShareLevel fills a localized template with the level number and logs a "Share Level" analytics
 * event. SetMainActivity must have run first; Application's constructor does this.
 */
package com.dalvatix.forest_match.logic.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.dalvatix.forest_match.MainActivity;
import com.dalvatix.forest_match.resources.Vocab;
import com.dalvatix.forest_match.resources.textures.Textures;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;

public class SocialApi
{
   private static SocialApi _Instance = null;
   public static SocialApi Get()
   {
      if (_Instance == null) {
         _Instance = new SocialApi();
      }
      return _Instance;
   }

   private MainActivity _MainActivity;

   public void SetMainActivity(MainActivity activity)
   {
      _MainActivity = activity;
   }

   public void Share(Texture Tex, String Text, int TYPE)
   {
      FileHandle File = null;
      // Set to false when any step of writing the image fails. The share then goes out with text
      // only.
      boolean PixmapCreated = true;

      try
      {
         // The same file path is used for every share, so each share overwrites the previous
         // image.
         File = Gdx.files.absolute(Environment.getExternalStorageDirectory().getPath() + "/templateTemp.png");
         if(!File.exists())
            File.file().createNewFile();

         // TextureData needs prepare() before consumePixmap(). disposePixmap() tells whether the
         // caller owns the pixmap and must dispose of it.
         Tex.getTextureData().prepare();
         Pixmap Shot = Tex.getTextureData().consumePixmap();
         PixmapIO.writePNG(File, Shot);
         if (Tex.getTextureData().disposePixmap())
            Shot.dispose();
      }
      catch (Exception e)
      {
         PixmapCreated = false;
      }

      Intent ShareIntent = new Intent(Intent.ACTION_SEND);
      ShareIntent.setType("image/png");
      ShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Mystery Forest Match");
      ShareIntent.putExtra(Intent.EXTRA_TEXT, Text + " https://play.google.com/store/apps/details?id=com.dalvatix.forest_match");

      // The stream is attached only when the PNG was written, so the File handle is used here only
      // after it was assigned.
      if(PixmapCreated)
         ShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + File.path()));

      _MainActivity.startActivityForResult(Intent.createChooser(ShareIntent, "Share"), TYPE);
   }

   public void ShareLevel(int LevelIndex)
   {
      // The "%" in the localized template becomes the 1-based level number, so LevelIndex 0 is
      // shown as "1".
      Share(Textures.TexForestMatch, Vocab.TextShareLevel[Vocab.Lang].replace("%",""+(LevelIndex+1)), ActivityResultId.ID_SHARE);

      GoogleAnalyticsApi.Get().SendEvent("Share Level");
   }
}
