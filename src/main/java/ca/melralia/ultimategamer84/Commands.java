/*
 * Handles the player sub-commands help, create, update and getName, turning them into shop records
 * held by the DynShop plugin and into text on sign blocks. onCommand reads the arguments, checks
 * permissions and finds the sign, then hands validation and storage to createCMD, updateCMD or
 * getNameCMD. After a successful create or update it rewrites the sign lines and calls
 * plugin.sManager.initShops() so the shop manager reloads. Exceptions thrown inside each branch
 * are caught there and shown to the player in bold red.
 */
package ca.melralia.ultimategamer84;

import ca.melralia.ultimategamer84.perms.Permission;

import java.util.HashSet;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Commands implements CommandExecutor {
	private final DynShop plugin;
	
	/**
	 * Keeps the plugin that every helper below uses to look up, insert and update shop entries.
	 */
	public Commands(DynShop plugin) {
		this.plugin = plugin;
	}
 
	/**
	 * Returns false only when the sender is not a player, which lets Bukkit send the command's
	 * usage text; every player path returns true, including unknown sub-commands, which do
	 * nothing.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label,
			String[] args) {
		// Only players can use these commands.
		if (!(sender instanceof Player)) {
			sender.sendMessage("You need to be a Player!");
			return false;
		}
		
		// Cast sender to Player.
		Player pl = (Player)sender;
		
		///////////////////////////////
        //-First Check Which Command-//
		////////////////////////////
		
		// Check if command was "help" or NO command was supplied
		if(args.length == 0) {
			plugin.showHelp(pl);
		} else if(args[0].equalsIgnoreCase("help")) {
			plugin.showHelp(pl);
		} else if(args[0].equalsIgnoreCase("create")) {
			try {
				////////////////////////////////////////////////
		        //-Then Check Permissions For Sub-Command Args-//
				//////////////////////////////////////////////
				if (!(pl.hasPermission(Permission.CREATE.toString()) || pl.hasPermission(Permission.CREATE_BUY.toString()) || pl.hasPermission(Permission.CREATE_SELL.toString()) || pl.hasPermission(Permission.ADMIN.toString()))) {
					throw new Exception("You don't have permission to create Dynamic Shops!");
				}
				////////////////////////////////////
				//-Check If Right Amount of Args-//
				//////////////////////////////////
				ItemStack item = pl.getItemInHand();
				// Five arguments include the sub-command itself, e.g. "create Buy Shop1 64 2.5"
				// gives args.length 5.
				if (args.length < 5) {
					throw new Exception("Usage: /ds create <Buy/Sell> <ShopName> <ItemCount> <Price>");
				} else if (pl.getItemInHand().getType() == Material.AIR || pl.getItemInHand() == null) {
					throw new Exception("You can't sell AIR!!!");
				}
				String name = args[2];
				// A non-numeric count or price such as "abc" throws NumberFormatException, which
				// the first catch below reports as a wrong argument type.
				int itemCount = Integer.parseInt(args[3]);
				float price = Float.parseFloat(args[4]);
				String shopType = args[1];
				////////////////////////////////////
				//-Check If shopType is valid one-//
				//////////////////////////////////
				if(!(shopType.equalsIgnoreCase("Buy") || shopType.equalsIgnoreCase("Sell"))){
					throw new Exception("ShopType needs to be Sell OR Buy ONLY.");
				}
				// The type is compared without regard to case, so "buy" is accepted and later
				// shows on the sign as "[buy]"; Buy needs CREATE_BUY, CREATE or ADMIN, and Sell
				// needs CREATE_SELL, CREATE or ADMIN.
				if (shopType.equalsIgnoreCase("Buy") && !(pl.hasPermission(Permission.CREATE_BUY.toString()) || pl.hasPermission(Permission.CREATE.toString()) || pl.hasPermission(Permission.ADMIN.toString()))) {
					throw new Exception("You don't have permission to create Buy signs!");
				} else if (shopType.equalsIgnoreCase("Sell") && !(pl.hasPermission(Permission.CREATE_SELL.toString()) || pl.hasPermission(Permission.CREATE.toString()) || pl.hasPermission(Permission.ADMIN.toString()))) {
					throw new Exception("You don't have permission to create Sell signs!");
				}
				// Only air is treated as see-through, so the sight line of up to 50 blocks stops
				// at the first non-air block, and that block must be a wall sign or a standing
				// sign.
				HashSet<Material> transparentBlocks = new HashSet<Material>();
				transparentBlocks.add(Material.AIR);
				Block target = pl.getTargetBlock(transparentBlocks, 50);
				if(target.getType() == Material.WALL_SIGN || target.getType() == Material.SIGN_POST) {
					Sign s = (Sign)target.getState();
					// The record is stored before the sign is touched, using the held item's
					// material name and durability, so a rejected name or location leaves the sign
					// text unchanged.
					boolean created = createCMD(pl, s.getLocation(), name, item.getType().name(), item.getDurability(), itemCount, price, shopType);
					if(created) {
						// Sign layout: type in brackets, material name, item count, then the price
						// after a dollar sign, e.g. 2.5 shows as "$2.5".
						s.setLine(0, ChatColor.DARK_BLUE + "[" + shopType + "]");
						s.setLine(1, item.getType().name());
						s.setLine(2, "" + ChatColor.DARK_RED + itemCount);
						s.setLine(3, ChatColor.DARK_GREEN + "$" + price);
						// setLine only changes the block-state snapshot; update() writes it back
						// to the world.
						s.update();
						plugin.sManager.initShops();
						pl.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "Shop Created!");
					}
				} else {
					pl.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You're looking at: " + target.getType().toString() + " .You need to look to a Sign!");
				}
			} catch (NumberFormatException ex) {
				pl.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Enter the right args types!");
			} catch (IndexOutOfBoundsException ex) {
				pl.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Enter ALL the args!");
			} catch (Exception ex) {
				pl.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + ex.getMessage());
			}
		} else if(args[0].equalsIgnoreCase("update")) {
			try {
				if (args.length < 5) {
					// The argument order differs from create: name, count, price, then type, e.g.
					// "update Shop1 32 1.0 Sell".
					throw new Exception("Usage: /ds update <ShopName> <ItemCount> <Price> <Buy/Sell>");
				} else if (!(pl.hasPermission(Permission.ADMIN.toString()) || pl.hasPermission(Permission.UPDATE.toString()))) {
					throw new Exception("You don't have permission to update shops!");
				}
				String ShopName = args[1];
				int ItemCount = Integer.parseInt(args[2]);
				float Price = Float.parseFloat(args[3]);
				String ShopType = args[4];
				if(!(ShopType.equalsIgnoreCase("Buy") || ShopType.equalsIgnoreCase("Sell"))){
					throw new Exception("Shop Type needs to be Sell OR Buy ONLY.");
				}
				boolean updated = updateCMD(pl, ShopName, ItemCount, Price, ShopType);
				if(updated) {
					Location blockLoc = plugin.getShopLocation(ShopName);
					Block target = blockLoc.getWorld().getBlockAt(blockLoc);
					if(target.getType() == Material.WALL_SIGN || target.getType() == Material.SIGN_POST) {
						Sign s = (Sign)target.getState();
						s.setLine(0, ChatColor.DARK_BLUE + "[" + ShopType + "]");
						s.setLine(2, "" + ChatColor.DARK_RED + ItemCount);
						s.setLine(3, ChatColor.DARK_GREEN + "$" + Price);
						s.update();
						plugin.sManager.initShops();
						pl.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "Shop Updated!");
					}
				}
			} catch (NumberFormatException ex) {
				pl.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Enter the right args types!");
			} catch (IndexOutOfBoundsException ex) {
				pl.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Enter ALL the args!");
			} catch (Exception ex) {
				pl.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + ex.getMessage());
			}
		} else if(args[0].equalsIgnoreCase("getName")) {
			try {
				// This branch has only the general catch, so every failure, including the
				// permission check, reaches the player as its exception message.
				if (!(pl.hasPermission(Permission.ADMIN.toString()) || pl.hasPermission(Permission.GET_NAME.toString()))) {
					throw new Exception("You don't have permission to Get shop name!");
				}
				HashSet<Material> transparentBlocks = new HashSet<Material>();
				transparentBlocks.add(Material.AIR);
				Block target = pl.getTargetBlock(transparentBlocks, 50);
				if(target.getType() == Material.WALL_SIGN || target.getType() == Material.SIGN_POST) {
					Sign s = (Sign)target.getState();
					getNameCMD(pl, s.getLocation());
				} else {
					throw new Exception("You're looking at: " + target.getType().toString() + ". You need to look at a Sign!");
				}
			} catch (Exception ex) {
				pl.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + ex.getMessage());
			}
		}
	    
		return true;
	}
	
	/**
	 * Reports the name of the shop stored at the given sign location, or says there is none.
	 */
	public void getNameCMD(Player p, Location l) {
		if(!plugin.shopExistsAtLoc(l)) {
			p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "There is no shop here!");
			return;
		}
		String name = plugin.getShopName(l);
		p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "Shop Name: "  + name);
	}
	
	/**
	 * Rejects an unknown shop name and any count of zero or less; the price is passed on
	 * unchecked, and the result is whatever the plugin's update returns.
	 */
	public boolean updateCMD(Player p, String ShopName, int ItemCount, float Price, String ShopType) {
		if(!plugin.entryExists(ShopName)) {
			p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Invalid Shop Name!");
			return false;
		}
		if(ItemCount <= 0) {
			p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You can't sell " + ItemCount + " Items...");
			return false;
		}

		return plugin.updateEntry(ShopName, ItemCount, Price, ShopType);
	}

	/**
	 * A shop name must be unused and the sign location must hold no other shop, which keeps one
	 * shop per sign and unique names; the count must be positive. The entry stores the creator's
	 * UUID, the world name and the block coordinates.
	 */
	public boolean createCMD(Player p, Location blockLoc, String ShopName, String ItemName, short ItemDur, int ItemCount, float ItemPrice, String shopType) {
		if(plugin.entryExists(ShopName)) {
			p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Shop Name Already Exists!");
			return false;
		}
		if(plugin.shopExistsAtLoc(blockLoc)) {
			p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "A shop already exists at that location!");
			return false;
		}
		if(ItemCount <= 0) {
			p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You can't sell " + ItemCount + " Items...");
			return false;
		}
		
		return plugin.insertEntry(p.getUniqueId(), blockLoc.getWorld().getName(), blockLoc.getBlockX(), blockLoc.getBlockY(), blockLoc.getBlockZ(), ShopName, ItemName, ItemDur, ItemCount, ItemPrice, shopType);
	}

}
