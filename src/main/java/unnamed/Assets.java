/*
 * Static helpers. createTween derives a per-step TimeValue increment that movement code adds each
 * step. loadImage reads a resource image and returns null on any failure. scaleImage resizes an
 * image by copying one source pixel for each destination pixel.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Assets
{
	// Per-step increment that covers distance in duration ms, one step every stepTime ms
	public static TimeValue createTween(int duration,int stepTime,int distance)
	{
		TimeValue step=new TimeValue();
		TimeValue steps=new TimeValue();

		step.setSeconds(distance);

		steps.setSeconds(duration);
		steps.divideBySeconds(stepTime);

		// Example: duration 2000 and stepTime 10 give 200 steps, so a distance of 240 yields a
		// step of 240 divided by 200.
		step.divideTime(steps);

		return step;
	}
	public static Image loadImage(String path)
	{
		Image img;

		try
		{
			img=Image.createImage(path);
		}
		catch(Exception e)
		{
			img=null;
		}

		return img;
	}
	public static Image scaleImage(Image img,int width,int height)
	{
		// A null image or a negative width or height gives null.
		if(img == null)										return null;
		if(width >= 0 && height >= 0)
		{
			int[] sourcePixels = new int[img.getWidth() * img.getHeight()];
			int[] scaledPixels = new int[width * height];

			img.getRGB(sourcePixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

			TimeValue buffer1 = new TimeValue();
			TimeValue buffer2 = new TimeValue();
			TimeValue buffer3 = new TimeValue();
			TimeValue buffer4 = new TimeValue();

			buffer1.setSeconds(img.getWidth());
			buffer1.divideNanos(width);

			buffer2.setSeconds(img.getHeight());
			buffer2.divideNanos(height);

			buffer3.setSeconds(0);
			buffer4.setSeconds(0);

			// buffer3 advances by buffer1 per column and resets to 0 for each row. buffer4
			// advances by buffer2 per row. Their getSeconds values select the source column and
			// row.
			for(int i=0;i < height;i++)
			{
				for(int j=0;j < width;j++)
				{
					scaledPixels[j + (i * width)] = sourcePixels[buffer3.getSeconds() + (buffer4.getSeconds() * img.getWidth())];
					buffer3.addTime(buffer1);
				}

				buffer3.setSeconds(0);
				buffer4.addTime(buffer2);
			}

			// The true flag keeps the alpha channel of the copied pixels.
			img = Image.createRGBImage(scaledPixels,width,height,true);
		}
		else												img=null;

		return img;
	}
}
