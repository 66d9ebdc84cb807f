package com.dalvatix.forest_match.resources;

import com.dalvatix.forest_match.resources.textures.Textures;

/**
 * Loads every resource group in a fixed sequence: textures, fonts, music, sound, shaders, then
 * particles. It must finish before any code reads those static fields.
 */
public class ResourceManager 
{
	public static void LoadResources()
	{
		Textures.LoadTextures();
		Fonts.LoadFonts();
		GameSound.InitializeMusic();
		GameSound.InitializeSound();
		Shaders.LoadShaders();
		Particles.LoadParticles();
	}
}
