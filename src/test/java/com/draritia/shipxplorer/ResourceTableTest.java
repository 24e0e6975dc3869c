/*
 * Checks under Robolectric that the generated R class agrees with the packaged resources: ids map
 * back to their type and name, CameraView attributes parse, both preview layouts inflate to the
 * right view kinds, and the manifest's application takes its label, icon and theme from resources.
 */
package com.draritia.shipxplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void everyIdResolvesToItsTypeAndName() throws IllegalAccessException {
    Resources resources = context.getResources();
    int checked = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      // R.styleable holds int arrays and attribute indexes rather than resource ids, so reading
      // its fields as ids would fail.
      if (type == R.styleable.class) {
        continue;
      }
      for (Field field : type.getDeclaredFields()) {
        // R fields are static, so a null instance is accepted.
        int id = field.getInt(null);
        String where = type.getSimpleName() + "." + field.getName();
        assertEquals(where, type.getSimpleName(), resources.getResourceTypeName(id));
        assertEquals(where, field.getName(), resources.getResourceEntryName(id));
        // The lookup by name must return the same id, which catches an entry whose name resolves
        // somewhere else.
        assertEquals(where, id,
            resources.getIdentifier(field.getName(), type.getSimpleName(), context.getPackageName()));
        checked++;
      }
    }
    // Pins the number of checked ids, so adding or removing any non-styleable resource means
    // changing this count.
    assertEquals(467, checked);
  }

  @Test
  public void cameraViewReadsItsAttributes() {
    AttributeSet set = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.facing, "front")
        .addAttribute(R.attr.flash, "torch")
        .addAttribute(R.attr.autoFocus, "true")
        .addAttribute(R.attr.aspectRatio, "4:3")
        .build();
    TypedArray attributes = context.obtainStyledAttributes(set, R.styleable.CameraView);
    // Facing and flash are enum attributes whose strings become their declared integers, so front
    // must be declared as 1 and torch as 2.
    assertEquals(1, attributes.getInt(R.styleable.CameraView_facing, -1));
    assertEquals(2, attributes.getInt(R.styleable.CameraView_flash, -1));
    assertTrue(attributes.getBoolean(R.styleable.CameraView_autoFocus, false));
    assertEquals("4:3", attributes.getString(R.styleable.CameraView_aspectRatio));
    // Returns the array to the framework's pool, so it must not be read afterwards.
    attributes.recycle();
  }

  @Test
  public void cameraPreviewLayoutsInflate() {
    LayoutInflater inflater = LayoutInflater.from(context);
    // With no parent, the layout root itself is returned, and findViewById also matches that root.
    View surface = inflater.inflate(R.layout.surface_view, null);
    assertTrue(surface.findViewById(R.id.surface_view) instanceof SurfaceView);
    View texture = inflater.inflate(R.layout.texture_view, null);
    assertTrue(texture.findViewById(R.id.texture_view) instanceof TextureView);
  }

  @Test
  public void applicationTakesNameIconAndThemeFromResources() {
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals(context.getString(R.string.app_name), info.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }
}
